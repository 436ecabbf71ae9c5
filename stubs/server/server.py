"""Stands in for the app's backend server, for local runs and tests.
Usage: python3 stubs/server/server.py [port]  (default 8737; all state is kept in memory)."""
import json, math, mimetypes, os, secrets, sys, threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    D = json.load(f)
USER_KEYS = ('user_id', 'mobile', 'nick', 'gender', 'age', 'province', 'city', 'county', 'icon_url')
COMMENTS = [dict(zip(('evaluate_id', 'nick', 'evaluate_content', 'evaluate_time', 'recommend_flag'), c))
            for c in D['comments']]
POINTS = [dict(zip(('user_id', 'tradeDesc', 'amount', 'tradeTime'), r)) for r in D['point_records']]
R = D['point_rule']  # one record a day: every spend_every-th is a spend, the rest earnings
for i in range(R['count']):
    desc, amt = R['spend'] if i % R['spend_every'] == R['spend_every'] - 1 else R['earn']
    when = datetime.strptime(R['start'], '%Y-%m-%d %H:%M:%S') + timedelta(days=i, hours=i % 3)
    POINTS.append({'user_id': R['user_id'], 'tradeDesc': desc, 'amount': amt, 'tradeTime': str(when)})
for s in D['services']:
    s.update(service_url='http://app.example/service/' + s['service_id'], service_img_url='{base}/files/ad.png')
for s in D['stores']:
    s.update(store_url='http://app.example/store/' + s['store_id'], img_url='{base}/files/ad.png')
SESSIONS = {}  # token -> user_id
LOCK = threading.Lock()
ROUTES = {  # path -> (handler(body, user), session needed); more are added by @route
    'service/list': (lambda b, u: D['services'], False),
    'service/area': (lambda b, u: [{'setting_value': c} for c in D['areas']], False),
    'version/news': (lambda b, u: D['version'], False),
    'user/info': (lambda b, u: public_user(u), True),
    'user/sign_status': (lambda b, u: {'sign_days': u.get('sign_days', 0)}, True)}


class Fail(Exception):  # raised with (result_code, result_msg)
    pass


def route(path, login=False):
    def add(fn):
        ROUTES[path] = (fn, login)
        return fn
    return add


def need(b, *names):
    for n in names:
        if b.get(n) in (None, ''):
            raise Fail(1, '缺少参数: ' + n)
    return [b[n] for n in names]


def as_int(b, name, default=None):
    try:
        return int(b.get(name, default))
    except (TypeError, ValueError):
        raise Fail(1, '参数错误: ' + name)


def paged(items, b):
    p, s = as_int(b, 'page', 0), as_int(b, 'size', 10)
    if p < 0 or s < 1:
        raise Fail(1, '参数错误: page/size')
    return {'content': items[p * s:(p + 1) * s], 'total': len(items), 'page': p, 'size': s}


def sort_by(items, b, default):  # order_by such as "order asc" or "evaluate_id desc"
    field, _, way = (b.get('order_by') or default).partition(' ')
    if items and field not in items[0]:
        raise Fail(1, '参数错误: order_by')
    items.sort(key=lambda x: (x[field] is None, x[field]), reverse=way.strip().lower() == 'desc')
    return items


def find(items, key, value):
    return next((x for x in items if str(x[key]) == str(value)), None)


def metres(lat1, lng1, lat2, lng2):
    lat1, lng1, lat2, lng2 = map(math.radians, (lat1, lng1, lat2, lng2))
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lng2 - lng1) / 2) ** 2
    return 12742000 * math.asin(math.sqrt(h))


def public_user(u):
    return {k: u.get(k) for k in USER_KEYS}


@route('adv/get')
def adv_get(b, u):
    g = find(D['adv_groups'], 'adv_id', need(b, 'adv_id')[0])
    if not g:
        raise Fail(1, '参数错误: adv_id')
    return dict(g, ad_list=sort_by([dict(a, adv_id=g['adv_id']) for a in g['ad_list']], b, 'order asc'))


@route('assess/list')
def assess_list(b, u):
    only = str(b.get('recommend_flag')).lower() in ('true', '1')
    return paged(sort_by([c for c in COMMENTS if c['recommend_flag'] or not only], b, 'evaluate_id desc'), b)


@route('user/login')
def login(b, u):
    mobile, password = map(str, need(b, 'mobile', 'password'))
    u = find(D['users'], 'mobile', mobile)
    if not u or u['password'] != password:
        raise Fail(1, '手机号或密码错误')
    token = secrets.token_hex(16)
    SESSIONS[token] = u['user_id']
    return {'session': token, 'mobile': mobile, 'user_id': u['user_id']}


@route('user/points', True)
def points(b, u):
    amounts = [int(r['amount']) for r in POINTS if r['user_id'] == u['user_id']]
    plus, minus = [a for a in amounts if a > 0], [a for a in amounts if a < 0]
    return {'amount': str(sum(plus)), 'consume_amount': str(sum(minus)) if minus else None,
            'available_amount': str(sum(amounts))}


@route('user/point_record', True)
def point_record(b, u):
    mine = [{k: r[k] for k in ('tradeDesc', 'amount', 'tradeTime')} for r in POINTS if r['user_id'] == u['user_id']]
    return paged(sorted(mine, key=lambda r: r['tradeTime'], reverse=True), b)


@route('user/update', True)
def user_update(b, u):
    fields = ('gender', 'nick', 'age', 'province', 'city', 'county')
    values = need(b, *fields)
    if type(b['age']) is not int:
        raise Fail(1, '参数错误: age')
    u.update(zip(fields, values))
    return public_user(u)


@route('user/recommend', True)
def recommend(b, u):
    mine = [{k: x.get(k) for k in ('mobile', 'nick', 'create_time')}
            for x in D['users'] if x.get('recommender') == u['user_id']]
    return {'content': mine, 'total': len(mine)}


@route('store/near')
def store_near(b, u):
    city = b.get('city') or ''
    stores = [dict(s) for s in D['stores'] if not city or s['city'] == city]
    try:
        lat, lng = float(b['latitude']), float(b['longitude'])
    except (KeyError, TypeError, ValueError):
        return paged(stores, b)
    for s in stores:
        s['distance'] = round(metres(lat, lng, s['latitude'], s['longitude']))
    return paged(sorted(stores, key=lambda s: s['distance']), b)


@route('order/list', True)
def order_list(b, u):
    status = as_int(b, 'status')
    if status not in (1, 2, 3):
        raise Fail(1, '参数错误: status')
    mine = [o for o in D['orders'] if o['user_id'] == u['user_id'] and o['status'] == status]
    mine.sort(key=lambda o: (o['create_time'], o['indent_id']), reverse=True)
    return paged([{k: v for k, v in o.items() if k != 'user_id'} for o in mine], b)


@route('order/new', True)
def order_new(b, u):
    sid, tid, when, address, phone = need(b, 'service_id', 'store_id', 'service_time', 'address', 'phone')
    service, store = find(D['services'], 'service_id', sid), find(D['stores'], 'store_id', tid)
    if not service or not store:
        raise Fail(1, '参数错误: ' + ('store_id' if service else 'service_id'))
    now, iid = datetime.now(), max((o['indent_id'] for o in D['orders']), default=0) + 1
    order = dict(indent_id=iid, user_id=u['user_id'], indent_no=now.strftime('WL%Y%m%d%H%M') + '%03d' % iid,
                 status=1, amount=service['price'], service_name=service['service_name'], store_title=store['title'],
                 service_time=when, address=address, phone=phone, create_time=now.strftime('%Y-%m-%d %H:%M'))
    D['orders'].append(order)
    return {k: v for k, v in order.items() if k != 'user_id'}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, status, ctype, body):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path.split('?')[0]
        name = os.path.join(HERE, 'files', os.path.basename(path[7:])) if path.startswith('/files/') else ''
        if not os.path.isfile(name):
            return self.reply(404, 'text/plain; charset=utf-8', b'not found')
        with open(name, 'rb') as f:
            self.reply(200, mimetypes.guess_type(name)[0] or 'application/octet-stream', f.read())

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            if self.headers.get('app_key') not in D['app_keys']:
                raise Fail(2, '非法应用')
            fn, login_needed = ROUTES.get(self.path.split('?')[0].strip('/'), (None, False))
            if not fn:
                raise Fail(404, '未知接口')
            try:
                b = json.loads(raw or b'{}')
            except ValueError:
                b = None
            if not isinstance(b, dict):
                raise Fail(1, '参数错误: 请求体须为JSON对象')
            u = find(D['users'], 'user_id', SESSIONS.get(self.headers.get('session')))
            if login_needed and not u:
                raise Fail(401, '请先登录')
            with LOCK:
                answer = {'result_code': 0, 'result_msg': 'ok', 'result_data': fn(b, u)}
        except Fail as e:
            answer = {'result_code': e.args[0], 'result_msg': e.args[1], 'result_data': None}
        text = json.dumps(answer, ensure_ascii=False).replace('{base}', 'http://' + self.headers.get('Host', ''))
        self.reply(200, 'application/json; charset=utf-8', text.encode('utf-8'))


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8737
    print('stub server on http://127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
